/* Raffle templates (raffle_gua: scratch card, raffle_za: golden egg, raffle_zhuan: wheel). The app calls
   setRaffle() when it has the raffle (java.getRaffle(): {surplusTimesBefore, awardList: [{awardName,
   details, resourceUrl}]}) and setRaffleResult() after a draw (java.getRaffleResult(): {surplusTimes,
   result, awardName, description}). A tap on the card / egg / wheel asks the app to draw. */
function setRaffle() {
    var d = parseJson(callJava('java', 'getRaffle')) || {};
    $('times').innerHTML = '剩余抽奖次数: ' + esc(d.surplusTimesBefore === undefined ? '' : d.surplusTimesBefore);
    var list = d.awardList || [];
    var html = '';
    for (var i = 0; i < list.length; i++) {
        html += '<div class="item"><span class="name">' + esc(list[i].awardName) + '</span> ' + esc(list[i].details) + '</div>';
    }
    $('awards').innerHTML = html ? '<div class="section"><h2>奖品</h2>' + html + '</div>' : '';
}

function draw() {
    $('result').innerHTML = '抽奖中...';
    callJava('java', 'onClickGetRaffleResult');
}

function setRaffleResult() {
    var r = parseJson(callJava('java', 'getRaffleResult')) || {};
    if (r.surplusTimes !== undefined) $('times').innerHTML = '剩余抽奖次数: ' + esc(r.surplusTimes);
    var won = r.awardName && r.result !== false && r.result !== 0 && r.result !== '0';
    $('result').innerHTML = won ? '恭喜您获得: ' + esc(r.awardName) + '<div class="time">' + esc(r.description) +
        '</div><a class="btn solid" onclick="callJava(\'java\',\'popRaffleResult\')">查看奖品</a>'
        : '很遗憾，没有中奖' + (r.description ? '<div class="time">' + esc(r.description) + '</div>' : '');
    $('stage').className = 'stage done';
}
